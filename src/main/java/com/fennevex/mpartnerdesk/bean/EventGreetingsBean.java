package com.fennevex.mpartnerdesk.bean;

/**
 * One birthday or anniversary greeting of a day. The greetings type is the header of the group it
 * came in ("Birthdays" or "Anniversaries"); the id groups rows under one sticky header.
 */
public class EventGreetingsBean {
    private int id;
    private String greetingsType;
    private String name;
    private String nature;
    private String gender;
    private String age;
    private String mobile;
    private String email;

    public EventGreetingsBean(int id, String greetingsType, String name, String nature, String gender,
                              String age, String mobile, String email) {
        this.id = id;
        this.greetingsType = greetingsType;
        this.name = name;
        this.nature = nature;
        this.gender = gender;
        this.age = age;
        this.mobile = mobile;
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public String getGreetingsType() {
        return greetingsType;
    }

    public String getName() {
        return name;
    }

    public String getNature() {
        return nature;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
