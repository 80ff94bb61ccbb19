// Stand-in for Cloud Firestore (com.google.firebase.firestore): one document, kept in FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Unlike Firestore, writes to memory at once and returns no Task.
     */
    public void set(Map<String, Object> data) {
        synchronized (firestore.documents) {
            firestore.documents.put(path, new HashMap<>(data));
        }
    }

    public Map<String, Object> get() {
        synchronized (firestore.documents) {
            return firestore.documents.get(path);
        }
    }
}
