/*
 * Holds one entry of the other-apps list as six strings with plain getters and setters;
 * OtherappActorAdapter shows its name, description, dob and image.
 */
package com.welbenor.lumbertimber;

// One of the maker's apps, as the list on the server gives it.
public class OtherappActors {

    private String name;
    private String description;
    private String dob;
    private String vink;
    private String link;
    /**
     * Read by the adapter both as the download address and as the ImageView tag that decides
     * whether a finished download is still wanted.
     */
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getVink() {
        return vink;
    }

    public void setVink(String vink) {
        this.vink = vink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
