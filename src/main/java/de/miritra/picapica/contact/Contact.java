package de.miritra.picapica.contact;

import java.io.Serializable;

/**
 * Body of POST contact, sent as JSON by ContactApi: the salutation, names, e-mail address, phone,
 * the message and whether the sender wants a copy.
 */
public class Contact implements Serializable {
    private final String title;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String phone;
    private final String message;
    private final boolean copy;

    public Contact(String title, String firstName, String lastName, String email, String phone,
                   String message, boolean copy) {
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.message = message;
        this.copy = copy;
    }
}
