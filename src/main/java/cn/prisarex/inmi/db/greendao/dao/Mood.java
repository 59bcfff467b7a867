/*
 * Holds one row for the DAO registered under Mood: a nullable id and a name, set through the
 * constructors or the setters, with no check on either value.
 */
package cn.prisarex.inmi.db.greendao.dao;

public class Mood {

    private Long id;
    private String name;

    public Mood() {
    }

    public Mood(Long id) {
        this.id = id;
    }

    public Mood(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
