/*
 * Extends BaseResult with an account id getter; getHashMap adds nothing beyond retCode and reason.
 */
package unnamed;

import java.util.HashMap;

public class AccountResult extends BaseResult {
    public String getAccountId() {
        return "";
    }
    
    @Override
    public void getHashMap(HashMap<String,String> map) {
        super.getHashMap(map);
    }
}
