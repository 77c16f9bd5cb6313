/*
 * Holds an image's name and bytes, with extension set to jpg by the constructor.
 */
package app.vehicles;

public final class ImageAttachment {

    public byte[] data;
    public String extension;
    public String name;

    public ImageAttachment(String name, byte[] data) {
        this.name = name;
        this.data = data;
        extension = "jpg";
    }
}
