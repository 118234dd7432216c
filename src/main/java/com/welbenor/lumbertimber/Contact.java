package com.welbenor.lumbertimber;

/**
 * One row of a list. The screens keep a label (size, species or area) in name, a count, moisture
 * or thickness as text in phoneNumber, a volume in email and a cost or weight in sonuc.
 */
public class Contact {

    int _id;
    String _name;
    String _phone_number;
    Double _email;
    Double _sonuc;

    public Contact() {
    }

    public Contact(String name, String phoneNumber, Double email, Double sonuc) {
        this._name = name;
        this._phone_number = phoneNumber;
        this._email = email;
        this._sonuc = sonuc;
    }

    public int getID() {
        return this._id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getPhoneNumber() {
        return this._phone_number;
    }

    public void setPhoneNumber(String phoneNumber) {
        this._phone_number = phoneNumber;
    }

    public Double getEmail() {
        return this._email;
    }

    public void setEmail(Double email) {
        this._email = email;
    }

    public Double getSonuc() {
        return this._sonuc;
    }

    public void setSonuc(Double sonuc) {
        this._sonuc = sonuc;
    }
}
