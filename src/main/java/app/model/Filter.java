package app.model;

/**
 * Read-only id and name pair. Both getters return null until the fields are filled.
 */
public class Filter {

    @p5.a_2
    @p5.c_2("id")
    private String filterId;
    @p5.a_2
    @p5.c_2("name")
    private String name;

    public String getFilterId() {
        return filterId;
    }

    public String getName() {
        return name;
    }
}
