#!/bin/bash
# Build step for Maven (generate-sources): Maven puts no AAR on a class path, so this unpacks each AAR
# dependency's classes into target/classes (target/test-classes for test-scoped ones) and links the
# app's resources with every AAR's resources through Debian's aapt, giving the R classes (final ids)
# and target/resources.apk, which Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=()
while read -r line; do
  [[ $line == *:aar:* ]] || continue
  coords=${line%%:/*}; file=/${line#*:/}; file=${file%% *}
  IFS=: read -r group artifact _ version scope <<<"$coords"
  dir=$target/aar/$group.$artifact
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 takes neither a bare <id name=.../> nor a format on android: attributes in a declare-styleable.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
    fi
  fi
  classes=$target/classes; [ "$scope" = test ] && classes=$target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$target/dependencies.txt"

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cyleto.syx_car
PROPS
