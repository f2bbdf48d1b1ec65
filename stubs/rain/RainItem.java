// Stand-in for the red-packet rain's item (rain.RainItem; not rebuilt): a plain stand-in, one red
// packet of the rain with its id and name.
package rain;

public class RainItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
