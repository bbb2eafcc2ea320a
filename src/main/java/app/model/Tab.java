package app.model;

/**
 * Read-only tab entry. Both getters return null until the fields are filled.
 */
public class Tab {

    @p5.a_2
    @p5.c_2("id")
    private String tabId;
    @p5.a_2
    @p5.c_2("name")
    private String name;

    public String getTabId() {
        return tabId;
    }

    public String getName() {
        return name;
    }
}
