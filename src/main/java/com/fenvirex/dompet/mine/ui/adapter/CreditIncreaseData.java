/*
 * Plain data holder for the credit-increase state: public fields for status, raised amount and the
 * material list. A nested PhotoItem holds each material slot.
 */
package com.fenvirex.dompet.mine.ui.adapter;

import java.util.ArrayList;

/** The credit-increase application: status "0" in review, "1" raised (by enhancementCreditAmount), and its materials. */
public class CreditIncreaseData {
    public String status;
    public String enhancementCreditAmount;
    public ArrayList<PhotoItem> materials;

    /** One material: type 1 licence, 2 bill, 3 salary, 4 pension; status -1 none, 0 review, 1 success, 2 reject, 3 invalid. */
    public static class PhotoItem {
        private String title;
        private int type;
        private int status;
        private String urls;
        /**
         * serverUrl is a photo already on the server and currentLocalUrl a local file.
         * CreditIncreaseViewModel.submitPhotos uploads a slot's local file when one is set and
         * otherwise reuses serverUrl.
         */
        private String serverUrl;
        private String currentLocalUrl;

        /**
         * Only status is set here, so title and URLs start null and type starts at 0.
         */
        public PhotoItem(int status) {
            this.status = status;
        }

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        /**
         * urls has a getter but no setter, so code shown here never fills it.
         */
        public String getUrls() { return urls; }
        public String getServerUrl() { return serverUrl; }
        public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }
        public String getCurrentLocalUrl() { return currentLocalUrl; }
        public void setCurrentLocalUrl(String currentLocalUrl) { this.currentLocalUrl = currentLocalUrl; }
    }
}
