package game

/** The white-list users' mini-game offer: its page belongs to another module, opened by route. */
object GameLauncher {
    @JvmStatic fun start() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/game/GameActivity").navigation()
    }
}
