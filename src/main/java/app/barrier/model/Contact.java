/*
 * Holds a contact's id, name and a selection flag. Equality ignores the id and compares names
 * without regard to case.
 */
package app.barrier.model;

public final class Contact {
    public final String id;
    public final String name;
    public boolean selected;

    public Contact(String id, String name) {
        this.selected = false;
        this.name = name;
        this.id = id;
    }

    /**
     * Copies the id and name, then sets selected, leaving the source unchanged.
     */
    public Contact(Contact contact, boolean selected) {
        this(contact.id, contact.name);
        this.selected = selected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Contact) {
            // For example, names "abc" and "ABC" are equal even when their ids differ.
            return ((Contact) obj).name.equalsIgnoreCase(this.name);
        }
        return false;
    }

    public final String toString() {
        return "    [Contact] Name=" + this.name + ", id=" + this.id;
    }
}
