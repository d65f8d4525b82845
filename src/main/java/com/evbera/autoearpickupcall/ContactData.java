package com.evbera.autoearpickupcall;

/**
 * One stored contact: its number and the photo chosen for it.
 */
public class ContactData {
    private int id;
    private String name;
    private String phoneNumber;
    private String photoPath;

    public ContactData(int id, String name, String phoneNumber, String photoPath) {
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.photoPath = photoPath;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
