/*
 * Pulls the resultStatus value out of Alipay's result string.
 */
package com.prilaza.store.pay.alipay;

/**
 * Alipay's result string, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                // For example, "resultStatus={9000}" gives "9000". With null input, or with no
                // resultStatus part, the status stays null.
                resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
