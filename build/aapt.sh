#!/bin/sh
# Unpacks the AARs onto the class path, makes R and the resource APK, and points Robolectric at it.
set -e
t=target
res="-S src/main/res"
pkgs=""
for a in $t/aars/*.aar; do
    d=${a%.aar}
    mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")")
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
mkdir -p $t/generated-sources/r $t/classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_
for j in $t/aars/*/classes.jar; do
    (cd $t/classes && jar xf "../../$j")
done
cat > $t/classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.brasanix.getlikesinstant
END
