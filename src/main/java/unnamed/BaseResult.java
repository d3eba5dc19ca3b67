/*
 * Holds a return code (default 0) and a reason (default empty), and copies both into a string map.
 * ResultCallback receives this type or a subclass.
 */
package unnamed;

import java.util.HashMap;

public class BaseResult {
    private int retCode = 0;
    private String reason = "";

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    
    /**
     * Subclasses call this first and then add their own keys; retCode is stored as decimal text,
     * so 0 becomes "0".
     */
    public void getHashMap(HashMap<String,String> map) {
        map.put("retCode", String.valueOf(this.getRetCode()));
        map.put("reason", this.getReason());
    }
}
