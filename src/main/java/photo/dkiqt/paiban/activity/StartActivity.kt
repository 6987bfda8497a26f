/*
 * Holds the system splash screen until a background coroutine clears keepSplash, then runs the
 * privacy check and either moves on to LauncherActivity or finishes. The check can be reached
 * three ways: the splash exit listener, the coroutine when the activity is already resumed, and
 * onResume after the coroutine has run. privacyChecked lets only the first call show the dialog or
 * navigate. init relies on mSplashScreen having been installed in onPreInit.
 */
package photo.dkiqt.paiban.activity

import android.view.LayoutInflater
import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.Lifecycle
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.ShellBinding
import photo.idphoto.paiban.util.AnalyticsHelper
import photo.dkiqt.paiban.view.dialog.PrivacyDialog

class StartActivity : BaseActivity() {

    private lateinit var mSplashScreen: SplashScreen
    /**
     * Atomic because the IO coroutine writes it while the splash condition reads it on the main
     * thread.
     */
    private val keepSplash= AtomicBoolean(true)
    /**
     * Set on the IO thread, so a later onResume knows the check may run.
     */
    private var delayFinished = false
    private var privacyChecked = false
    private lateinit var mCoroutineScope: CoroutineScope

    override fun createContentView(): View {

        val binding = ShellBinding.inflate(LayoutInflater.from(mContext))

        return binding.root

    }

    override fun onPreInit() {
        super.onPreInit()
        mSplashScreen = installSplashScreen()
    }

    override fun init() {

        //keepSplash为true时保持启动页显示
        mSplashScreen.setKeepOnScreenCondition {
            keepSplash.get()
        }

        // The privacy check follows the splash: when it exits, or at once where no splash is shown.
        mSplashScreen.setOnExitAnimationListener { checkPrivacy(it) }
        // With a SupervisorJob, one failing child does not cancel the scope; the scope is
        // cancelled in onDestroy.
        mCoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main))
        mCoroutineScope.launch(Dispatchers.IO) {
            delayFinished = true
            keepSplash.compareAndSet(true, false)
            withContext(Dispatchers.Main) {
                // If the activity is not yet resumed, the check is left to onResume through
                // delayFinished.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) checkPrivacy()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (delayFinished) {
            checkPrivacy()
        }
    }

    /**
     * Runs once: a later call (a resume, the splash exit) only removes the splash view.
     */
    private fun checkPrivacy(splashViewProvider: SplashScreenViewProvider? = null) {
        splashViewProvider?.remove()
        if (privacyChecked) return
        privacyChecked = true
        // A false result navigates at once; otherwise the buttons decide: positive navigates,
        // negative finishes.
        if (!PrivacyDialog.showPrivacy(this, object :
                PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {

                    navigateToLauncher()
                }

                override fun onNegativeClick() {
                    finish()
                }
            })) {
            navigateToLauncher()
        }
    }

    private fun navigateToLauncher() {
        // Reports granted consent to the Umeng SDK before analytics starts and the launcher opens.
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        AnalyticsHelper.init()
        startActivity<LauncherActivity>()
        // Finishing drops this screen from the back stack, and the zero transition that follows
        // removes the animation.
        finish()
        //没有转场动画
        overridePendingTransition(0, 0)
    }
}
