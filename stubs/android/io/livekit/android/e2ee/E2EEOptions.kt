// Stand-in for io.livekit.android.e2ee.E2EEOptions (livekit-android). The app turns end-to-end
// encryption off (null options); the stand-in has no encryption to configure.
package io.livekit.android.e2ee

class E2EEOptions
