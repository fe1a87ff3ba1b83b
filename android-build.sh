#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path, makes R with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
target="$top/target"
exploded="$target/aar-exploded"
rm -rf "$exploded" "$target/generated-sources/r"
mkdir -p "$exploded" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

for aar in "$target"/aar/*.aar; do
    dir="$exploded/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
done

# androidx first, so that the support library's copies of the classes that both hold win.
unpack() {
    for jar in "$exploded"/$1/classes.jar "$exploded"/$1/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
    done
}
for dir in "$exploded"/*; do
    name=$(basename "$dir")
    case "$name" in androidx.test*) ;; androidx.*) unpack "$name" "$target/classes" ;; esac
done
for dir in "$exploded"/*; do
    name=$(basename "$dir")
    case "$name" in androidx.test*) unpack "$name" "$target/test-classes" ;; androidx.*) ;; *) unpack "$name" "$target/classes" ;; esac
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

# androidx resources clash with the support library's, so they stay out.
args=()
packages=()
for dir in "$exploded"/*; do
    case "$(basename "$dir")" in androidx.*) continue ;; esac
    if [ -d "$dir/res" ]; then args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$top/src/main/res" "${args[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.beltenor.app
EOF
