package com.torvavel.history.ola.entity;

/**
 * A book tapped in the home list, posted to MainActivity to open its episodes.
 */
public class Book {
    private String id;
    private String name;
    private String descript;
    private String picture;

    public Book(String id, String name, String descript, String picture) {
        this.id = id;
        this.name = name;
        this.descript = descript;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescript() {
        return descript;
    }

    public String getPicture() {
        return picture;
    }
}
