package com.obbeno.calender.islammuk.models;

/**
 * One choice of a selection list: a calculation method, or a school, with its id and whether it
 * is the user's current choice.
 */
public class CalculationMethod {
    private int methodId;
    private String methodName;
    private boolean checked;

    public CalculationMethod(int methodId, String methodName, boolean checked) {
        this.methodId = methodId;
        this.methodName = methodName;
        this.checked = checked;
    }

    public int getMethodId() {
        return methodId;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
