#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied, puts their classes on the
# class path, links the app's and the AARs' resources with Debian's aapt into R.java and a
# resource APK, and writes the class-path file through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r"

res_args=() packages=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  if [ ! -d "$aar" ]; then
    # SmartRefreshLayout 2.x is built against the support library: rewrite it to androidx.
    if [[ $file == */io.github.scwang90.* ]]; then
      java -cp "$target/jetifier/*" build/Jetify.java "$file" "$file.jetified" && mv "$file.jetified" "$file"
    fi
    mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
  fi
  [ -f "$aar/classes.jar" ] && (cd "$target/classes" && jar xf "$aar/classes.jar" && rm -rf META-INF)
  # Material is there only for the classes SmartRefreshLayout checks for; its resources need more
  # libraries than the app has.
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && [[ $aar != */com.google.android.material.* ]]; then
    # Debian's aapt rejects <id name="x"/> in values files.
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/supplychain.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/supplychain.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.velreria.supplychain
PROPS
