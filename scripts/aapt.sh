#!/bin/bash
# Unpacks the AARs (their classes go into target/classes), then builds R (com.dradera.jzyl.R, com.app.sdk.R,
# com.netease.nis.captcha.R and each AAR's R, one set of ids) and the resource package that Robolectric
# reads, with Debian's aapt. Run by the Maven build, with the build directory as its argument.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/generated-resources/test/com/android/tools"
mkdir -p "$target/classes"
for f in "$target"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    if [ ! -d "$target/aars/$name" ]; then
        mkdir -p "$target/aars/$name"
        unzip -q -o "$f" -d "$target/aars/$name"
        [ -f "$target/aars/$name/classes.jar" ] && unzip -q -o "$target/aars/$name/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
done
res_args=(-S src/main/res)
packages=com.app.sdk:com.netease.nis.captcha
for aar in "$target"/aars/*/; do
    # the old support library's resources are earlier copies of androidx core's, which aapt can't take twice
    [ -d "$aar/res" ] && [[ $aar != */support-* ]] && res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/jzyl.ap_" --extra-packages "$packages"
cat > "$target/generated-resources/test/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/jzyl.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dradera.jzyl
PROPS
