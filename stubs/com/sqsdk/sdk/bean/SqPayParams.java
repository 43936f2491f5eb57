/*
 * A holder whose setters only write its public fields.
 */
package com.sqsdk.sdk.bean;

/** Stand-in for the channel SDK's payment request. */
public class SqPayParams {

    public int amount;
    public String itemName;
    public int ratio;
    public int count;
    public String customParam;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }
}
