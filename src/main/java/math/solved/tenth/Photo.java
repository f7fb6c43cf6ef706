/*
 * Holds a display name and an integer image resource that Glide loads; it is Serializable so photo
 * lists can be passed in a Bundle.
 */
package math.solved.tenth;

import java.io.Serializable;

public class Photo implements Serializable {
    private String name;
    private int imageRes;

    public Photo(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }
}
