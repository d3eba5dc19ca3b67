/*
 * A BaseResult that also carries an integer login type, default 0, and adds it to the map under
 * loginType after retCode and reason.
 */
package unnamed;

import java.util.HashMap;

public class LoginResult extends BaseResult {
    protected int loginType = 0;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    
    @Override
    public void getHashMap(HashMap<String,String> map) {
        super.getHashMap(map);
        map.put("loginType", String.valueOf(this.loginType));
    }
}
