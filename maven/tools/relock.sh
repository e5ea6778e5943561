#!/usr/bin/env bash
# Regenerates the flat, pinned AAR/jar lists in ../libs/pom.xml and ../test-libs/pom.xml.
# Maven cannot resolve androidx POMs transitively, so this does it once, Gradle-style, via Maven.
set -euo pipefail
cd "$(dirname "$0")"
K=2.1.20   # = kotlin.version in ../../pom.xml
C=1.9.3    # Compose
MAIN="androidx.compose.ui:ui:$C androidx.compose.foundation:foundation:$C androidx.compose.animation:animation:$C
 androidx.compose.material3:material3:1.4.0 androidx.compose.material:material-icons-extended:1.7.8
 androidx.activity:activity-compose:1.10.1 androidx.lifecycle:lifecycle-viewmodel-compose:2.9.4
 androidx.lifecycle:lifecycle-runtime-compose:2.9.4 androidx.lifecycle:lifecycle-process:2.9.4
 androidx.lifecycle:lifecycle-livedata:2.9.4 androidx.camera:camera-core:1.5.3 androidx.camera:camera-camera2:1.5.3
 androidx.camera:camera-lifecycle:1.5.3 androidx.camera:camera-view:1.5.3 androidx.work:work-runtime:2.10.0
 androidx.room:room-runtime:2.6.1 androidx.room:room-ktx:2.6.1 androidx.datastore:datastore-preferences:1.1.7
 androidx.window:window:1.4.0 androidx.appcompat:appcompat:1.7.0 androidx.fragment:fragment-ktx:1.8.6
 androidx.core:core-ktx:1.16.0 androidx.recyclerview:recyclerview:1.4.0 androidx.concurrent:concurrent-futures-ktx:1.2.0
 org.jetbrains.compose.components:components-resources-android:1.9.0
 io.coil-kt:coil-compose:2.7.0 io.coil-kt:coil-svg:2.7.0 com.posthog:posthog-android:3.27.2
 com.tencent.mm.opensdk:wechat-sdk-android:6.8.34 com.alipay.sdk:alipaysdk-android:15.8.40
 io.ktor:ktor-client-core-jvm:2.3.13 io.ktor:ktor-client-okhttp-jvm:2.3.13 io.ktor:ktor-client-content-negotiation-jvm:2.3.13
 io.ktor:ktor-serialization-kotlinx-json-jvm:2.3.13 io.ktor:ktor-client-logging-jvm:2.3.13 io.ktor:ktor-client-auth-jvm:2.3.13
 org.jetbrains.kotlinx:kotlinx-serialization-json-jvm:1.8.1 org.jetbrains.kotlinx:kotlinx-datetime-jvm:0.6.2
 org.jetbrains.kotlinx:kotlinx-coroutines-android:1.10.2 com.squareup.okhttp3:okhttp:4.12.0 com.google.code.gson:gson:2.11.0
 com.google.protobuf:protobuf-javalite:3.25.5 org.bouncycastle:bcprov-jdk18on:1.80 com.nimbusds:nimbus-jose-jwt:10.0.2
 com.beust:klaxon:5.6 com.google.zxing:core:3.5.3 com.twilio:audioswitch:1.2.0
 org.jetbrains.kotlin:kotlin-stdlib:$K"
TEST="androidx.compose.ui:ui-test-junit4-android:$C androidx.compose.ui:ui-test-android:$C androidx.test:monitor:1.8.0 androidx.test.espresso:espresso-idling-resource:3.7.0 androidx.test:core:1.7.0 androidx.test.ext:junit:1.3.0 androidx.test.espresso:espresso-core:3.7.0 androidx.test:runner:1.7.0"
# on Android the JetBrains Compose modules that components-resources names are the androidx ones
J=org.jetbrains.compose
EXCL="--exclude $J.runtime:runtime $J.runtime:runtime-saveable $J.ui:ui $J.ui:ui-backhandler $J.ui:ui-geometry $J.ui:ui-graphics $J.ui:ui-text $J.ui:ui-uikit $J.ui:ui-unit $J.ui:ui-util $J.foundation:foundation $J.foundation:foundation-layout $J.animation:animation $J.animation:animation-core $J.annotation-internal:annotation $J.collection-internal:collection org.jetbrains.skiko:skiko"
PINS="--pin org.jetbrains.kotlin:kotlin-stdlib:$K org.jetbrains.kotlin:kotlin-stdlib-jdk7:$K org.jetbrains.kotlin:kotlin-stdlib-jdk8:$K org.jetbrains.kotlin:kotlin-stdlib-common:$K org.jetbrains.kotlin:kotlin-reflect:$K com.squareup.okhttp3:okhttp:4.12.0 org.jetbrains.kotlinx:kotlinx-coroutines-test-jvm:1.10.2 org.jetbrains.kotlinx:kotlinx-coroutines-test:1.10.2"
python3 resolve_androidx.py $MAIN $EXCL $PINS > main.tsv
python3 resolve_androidx.py $MAIN $TEST $EXCL $PINS > all.tsv
python3 gen_deps.py main.tsv all.tsv
