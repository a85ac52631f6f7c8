/*
 * Covers a login whose reply has hasInterest "0". The app must open the interest picker instead of
 * the main screen and hold back the token until a pick is saved. The test logs in, waits for the
 * picker, picks one interest, submits, and checks the saved request, the stored token, the
 * finished login screen and the start of MainActivity.
 */
package com.valvalio.uis.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.uis.user.activity.MultiLoginActivity;
import com.valvalio.uis.user.activity.UserPreferenceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A user who logs in with no interests picked yet picks them before the main screen.
 */
public class InterestPreferenceTest extends MeTestBase {

    @Test
    public void loginWithoutInterestsPicksThemThenOpensMain() throws Exception {
        // hasInterest "0" is the reply field that routes this login to the picker. Its token is
        // used later for setUserInterest.
        server.reply("login", ok("{\"token\":\"tok-i\",\"hasInterest\":\"0\",\"userId\":\"u1\",\"authentication\":\"3\"}"));
        server.reply("getInterestList", ok("[{\"id\":\"3\",\"name\":\"金融\"},{\"id\":\"7\",\"name\":\"教育\"}]"));
        MultiLoginActivity login = Robolectric.buildActivity(MultiLoginActivity.class).setup().get();
        // Switches the login screen to password mode, as in the password login test.
        click(login, R.id.ckToggleLoginModel);
        type(login, R.id.etUserMobile, "13800000000");
        type(login, R.id.etRandomCode, "secret1");
        click(login, R.id.tvLogin);
        waitFor(MeTestBase::hasNextStarted);
        UserPreferenceActivity preference = follow(UserPreferenceActivity.class);
        assertNull(TokenDaoManager.getInstance().getToken()); // not logged in before the pick

        // Submit stays disabled until at least one interest is picked.
        assertFalse(preference.findViewById(R.id.tvLoginOrSubmit).isEnabled());
        waitFor(() -> findText(preference, "金融") != null);
        click(findText(preference, "金融"));
        assertTrue(preference.findViewById(R.id.tvLoginOrSubmit).isEnabled());
        click(preference, R.id.tvLoginOrSubmit);
        waitFor(preference::isFinishing);
        // Only the picked id "3" is sent, with the token from the login reply, which is written to
        // the token store only after this request succeeds.
        assertEquals("3", server.last("setUserInterest").get("interestIds"));
        assertEquals("tok-i", server.last("setUserInterest").get("token"));
        assertEquals("tok-i", TokenDaoManager.getInstance().getToken());
        // Both the picker and the login screen finish, and MainActivity is started next.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
