package de.miritra.picapica.contact;

/**
 * Body of POST contact, sent as JSON by ContactApi.
 */
public class Contact {
    private final String title;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String emailCc;
    private final String phone;
    private final boolean newsletter;

    public Contact(String title, String firstName, String lastName, String email, String emailCc,
                   String phone, boolean newsletter) {
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.emailCc = emailCc;
        this.phone = phone;
        this.newsletter = newsletter;
    }
}
