/*
 * Wraps a list of Lists entries, each an id and a name held as text.
 */
package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The delete reasons of a bargain goods item.
 */
public class Objects implements Serializable {
    /**
     * Inside this package the simple name Objects means this class, so a file here that needs
     * java.util.Objects must import it by name.
     */
    private List<Lists> list;

    public List<Lists> getList() { return list; }
    public void setList(List<Lists> list) { this.list = list; }

    /**
     * One reason: its id and text.
     */
    public static class Lists implements Serializable {
        private String id;
        private String name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
