/*
 * Callbacks that AccountManager sends to weakly held listeners after updateLogin with a non-null
 * bean, and after logout.
 */
package account;

import com.lanvaza.vn.commonres.model.LoginBean;

public interface AccountListener {

    void onLoginUpdated(LoginBean loginBean);


    void onLogout();
}
