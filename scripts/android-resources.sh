#!/usr/bin/env bash
# The Android resource step of the Maven build (run by maven-antrun-plugin in generate-sources):
# unpacks the AARs onto the class paths, makes R with Debian's aapt over src/main/res and every
# AAR's res/, writes each library's own R class, packages the resources Robolectric loads and
# writes Robolectric's test_config.properties.
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
base=$(pwd)
target=$base/target
manifest=$base/src/main/AndroidManifest.xml
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# 1-3. Unpack each AAR, rewrite the aapt2-only syntax, put its classes on the class path.
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$scope/$(basename "$aar" .aar)
    [ "$dir/.done" -nt "$aar" ] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' -d "$classes"
    done
    touch "$dir/.done"
  done
done

# 4. Robolectric's manifest and resources.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=uy.com.tordevel.androidtv.veratv
EOF

# 5. aapt over the app's res (first, so it wins) and each AAR's res.
stamp=$target/aar/.aapt-stamp
if [ -e "$stamp" ] && [ -z "$(find "$manifest" "$base/src/main/res" "$target/aar" -newer "$stamp" -not -name .aapt-stamp -print -quit)" ]; then
  exit 0
fi
res_args=(-S "$base/src/main/res")
libs=()
for dir in "$target"/aar/main/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  [ -s "$dir/R.txt" ] && libs+=("$dir")
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res_args[@]}" \
  -I "$framework_res" -J "$target/generated-sources/r" --output-text-symbols "$target/aar" \
  -F "$target/resources.ap_"

# 6. Each library's R: the symbols of its R.txt with the values the app's R gives them.
for dir in "${libs[@]}"; do
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  out=$target/generated-sources/r/${package//.//}/R.java
  [ -e "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v package="$package" '
    FNR == NR { key = $2 " " $3; $1 = $2 = $3 = ""; value[key] = substr($0, 4); next }
    {
      key = $2 " " $3
      if (!(key in value)) next
      if (!($2 in body)) types[++n] = $2
      body[$2] = body[$2] "        public static " $1 " " $3 " = " value[key] ";\n"
    }
    END {
      print "package " package ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", types[i], body[types[i]]
      print "}"
    }' "$target/aar/R.txt" "$dir/R.txt" > "$out"
done
touch "$stamp"
