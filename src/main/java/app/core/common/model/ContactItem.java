package app.core.common.model;

/**
 * A contact offered on the refer-friends list, with its checkbox state.
 */
public class ContactItem {
    public String name;
    public String number;
    public boolean checked;

    public ContactItem(String name, String number, boolean checked) {
        this.name = name;
        this.number = number;
        this.checked = checked;
    }
}
