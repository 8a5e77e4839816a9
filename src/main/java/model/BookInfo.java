package model;

/**
 * One row of the list shown before login: name = icon category ("0" image, "2" pencil,
 * "3" information), email = icon image URL, author = title, publisher = link.
 */
public class BookInfo {
    /**
     * Every field stays null until its setter runs. The setters accept any value, including null.
     */
    private String mName;
    private String mEmail;
    private String mAuthor;
    private String mPublisher;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        this.mAuthor = author;
    }

    public String getPublisher() {
        return mPublisher;
    }

    public void setPublisher(String publisher) {
        this.mPublisher = publisher;
    }
}
