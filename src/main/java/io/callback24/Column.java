package io.callback24;

/**
 * Holds a width and a name, set once in the constructor.
 */
class Column {
    int width;
    String name;

    public Column(int w, String n) {
        this.width = w;
        this.name = n;
    }

}
