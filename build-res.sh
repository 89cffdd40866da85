#!/usr/bin/env bash
# Makes what an Android build would: unpacks the AARs that Maven copied to <build>/aars (classes onto the
# class path, res/ for aapt), runs aapt once for R (both app packages and each AAR's package) and the
# resource package, and writes the test config Robolectric reads.
set -euo pipefail
top=$(cd "$(dirname "$0")" && pwd)
out=$1
app=com.velroVex.PublicApp.activity
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar"
res_args=(); pkgs=com.velroVex.PublicApp
for a in "$out"/aars/*.aar; do
  d="$out/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'
    # aapt v1 does not take <id name="x"/> in values files
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${res_args[@]}" -A "$top/src/main/assets" -I "$fw" \
  -J "$out/generated-sources/r" --extra-packages "$pkgs" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=$app
EOF
