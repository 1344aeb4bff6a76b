#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; pom.xml runs them.
#   resources: unpack the AARs (classes.jar into target/classes), run Debian's aapt for R and the resource apk,
#              and write Robolectric's test_config.properties.
#   kotlin:    compile the Kotlin sources (with kotlinx.android.synthetic) into target/classes before javac.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

# A step is skipped when nothing it reads changed since it last ran.
fresh() { [ -f "$t/$1.stamp" ] && [ -z "$(find "${@:2}" -newer "$t/$1.stamp" -print -quit)" ]; }

case "$1" in
resources)
  fresh resources pom.xml src/main/AndroidManifest.xml src/main/res src/main/assets && exit 0
  mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
  res_args=() packages=()
  for aar in "$t"/aar/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
  extra=$(printf '%s\n' "${packages[@]}" | grep -v '^live\.app\.upstdconline$' | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.apk" --extra-packages "$extra"
  cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_merged_assets=$root/src/main/assets
android_custom_package=live.app.upstdconline
PROPS
  touch "$t/resources.stamp"
  ;;
kotlin)
  fresh kotlin pom.xml src/main/java stubs/android/java "$t/resources.stamp" && exit 0
  # kotlinc resolves no nested class from its own output folder, so it writes elsewhere and is copied over.
  cp=$(cat "$t/compile.classpath"):$t/classes
  # Classes the last Kotlin run copied over go first, so no stale one stands in for a changed source.
  if [ -d "$t/kotlin-classes" ]; then (cd "$t/kotlin-classes" && find . -type f) | (cd "$t/classes" && xargs -r rm -f); fi
  rm -rf "$t/kotlin-classes"
  java -Xmx2g -cp "$t/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn \
    -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
    -cp "$cp" -d "$t/kotlin-classes" \
    -Xplugin="$t/kotlin-plugin/android-extensions.jar" \
    -P plugin:org.jetbrains.kotlin.android:package=live.app.upstdconline \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$root/src/main/res" \
    src/main/java stubs/android/java "$t/generated-sources/r"
  cp -r "$t/kotlin-classes/." "$t/classes/"
  touch "$t/kotlin.stamp"
  ;;
esac
