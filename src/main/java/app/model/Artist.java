package app.model;

import java.io.Serializable;

/**
 * Read-only artist entry. With no setter, both getters return null until the fields are filled.
 */
public class Artist implements Serializable {

    @p5.a_2
    @p5.c_2("id")
    private String artistId;
    @p5.a_2
    @p5.c_2("name")
    private String name;

    public String getArtistId() {
        return artistId;
    }

    public String getName() {
        return name;
    }
}
