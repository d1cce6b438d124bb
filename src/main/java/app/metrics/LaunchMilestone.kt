/*
 * Lists launch and main-screen milestones, each tied to the metric name under which it is timed
 * and reported.
 */
package app.metrics

enum class LaunchMilestone(override val metricName: String) : MetricKey {

    /**
     * AbstractChronograph uses metric names as timer keys, so two constants sharing a name would
     * overwrite each other's running timer.
     */
    SplashScreenFinished("Main.Splash.Start"),
    NewSessionSplashScreenFinished("Main.Splash.ForcedStart"),
    HomeContentAppearsAfterLocationInfoLoaded("Main.LocationStart"),
    HomeContentAppeared("Main.Start"),

    YandexIdsLoaded("Launch.Splash.YandexIds"),
    YandexIdsUuidLoaded("Launch.Splash.YandexIds.uuid"),
    YandexIdsDeviceIdLoaded("Launch.Splash.YandexIds.deviceId"),
    DeviceLoaded("Launch.Splash.Device"),
    DevicePostLoaded("Launch.Splash.Device.Post"),
    AbLoaded("Launch.Splash.AB"),
    MeLoaded("Launch.Splash.Me"),
    ConfigsLoaded("Launch.Splash.Configs"),

    MainTimeToInteractive("Main.TTI")

}
