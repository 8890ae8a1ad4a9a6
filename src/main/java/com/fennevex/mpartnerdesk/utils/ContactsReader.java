/*
 * Builds a list of contact maps from the device contacts provider in two passes over one shared
 * byId map. getContacts first reads phone rows sorted by display name and groups them by contact
 * id; readEmails then adds addresses, but only to entries the first pass created, so it must run
 * second. A SecurityException in either query is printed, and the list holds whatever had been
 * gathered.
 */
package com.fennevex.mpartnerdesk.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts for the contact sync upload. Each contact becomes a map with "name",
 * "phones" (list of numbers) and "emails" (list of addresses); contacts without a phone number are
 * skipped.
 */
public class ContactsReader {

    private final ContentResolver contentResolver;

    public ContactsReader(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * Must run off the main thread. Returns an empty list when the provider gives no cursor, for
     * example without the READ_CONTACTS permission.
     */
    public List<Map<String, Object>> getContacts() {
        // Keyed by contact id; insertion order follows the first row seen for each id, which under
        // the DISPLAY_NAME ASC sort makes the returned list alphabetical by name.
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        Cursor phones = null;
        try {
            phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (phones != null) {
                while (phones.moveToNext()) {
                    // Columns are read by their position in the projection above: 0 is the contact
                    // id, 1 the name, 2 the number.
                    String id = phones.getString(0);
                    String number = phones.getString(2);
                    // A contact whose every number is null or blank never gets an entry, and its
                    // emails are then ignored too.
                    if (id == null || number == null || number.trim().isEmpty()) {
                        continue;
                    }
                    Map<String, Object> contact = byId.get(id);
                    if (contact == null) {
                        contact = new LinkedHashMap<>();
                        // The name is taken from the first row of this contact; later rows of the
                        // same id don't change it.
                        String name = phones.getString(1);
                        contact.put("name", name != null ? name : "");
                        contact.put("phones", new ArrayList<String>());
                        contact.put("emails", new ArrayList<String>());
                        byId.put(id, contact);
                    }
                    List<String> numbers = stringList(contact, "phones");
                    // Strips whitespace, parentheses and hyphens, so "(555) 123-4567" and "555 123
                    // 4567" both become "5551234567" and the contains check below keeps it once.
                    String cleaned = number.replaceAll("[\\s()-]", "");
                    if (!numbers.contains(cleaned)) {
                        numbers.add(cleaned);
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released even when reading it throws.
            if (phones != null) {
                phones.close();
            }
        }
        // Runs after the phone pass because it only fills entries already in byId.
        readEmails(byId);
        return new ArrayList<>(byId.values());
    }

    private void readEmails(Map<String, Map<String, Object>> byId) {
        // With no contacts there is nothing to attach emails to, so the second query is skipped.
        if (byId.isEmpty()) {
            return;
        }
        Cursor emails = null;
        try {
            emails = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Email.ADDRESS},
                    null, null, null);
            if (emails != null) {
                while (emails.moveToNext()) {
                    // Email rows whose id has no entry in byId get null here and are passed over.
                    Map<String, Object> contact = byId.get(emails.getString(0));
                    String address = emails.getString(1);
                    if (contact != null && address != null && !address.trim().isEmpty()) {
                        List<String> addresses = stringList(contact, "emails");
                        // Duplicates are compared after trimming but with case intact, so the same
                        // address in two casings is kept twice.
                        if (!addresses.contains(address.trim())) {
                            addresses.add(address.trim());
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (emails != null) {
                emails.close();
            }
        }
    }

    /**
     * The unchecked cast holds because getContacts only stores ArrayList<String> values under
     * "phones" and "emails".
     */
    @SuppressWarnings("unchecked")
    private static List<String> stringList(Map<String, Object> contact, String key) {
        return (List<String>) contact.get(key);
    }
}
