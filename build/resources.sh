#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes, merges their resources
# (with the fixes aapt v1 needs), runs Debian's aapt to generate R and the resources apk, and writes Robolectric's
# test config. Called by the pom in generate-sources.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools src/main/assets

# 1. unpack each AAR once
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'
  done
  touch "$dir/.done"
done

# 2. merge the libraries' resources into one folder, renaming values files per library
LIBRES=$T/lib-res
if [ ! -f $T/lib-res.done ]; then
  rm -rf $LIBRES; mkdir -p $LIBRES
  for dir in $T/aar-unpacked/*; do
    [ -d "$dir/res" ] || continue
    lib=$(basename "$dir")
    for sub in "$dir"/res/*/; do
      sub=${sub%/}
      folder=$(basename "$sub")
      case "$folder" in *-v31|*-v31-*) continue ;; esac
      mkdir -p "$LIBRES/$folder"
      if [[ $folder == values* ]]; then
        for f in "$sub"/*; do cp "$f" "$LIBRES/$folder/${lib}_$(basename "$f")"; done
      else
        cp -r "$sub"/. "$LIBRES/$folder/" 2>/dev/null || true
      fi
    done
  done
  # aapt v1 fixes
  find $LIBRES -path '*/values*' -name '*.xml' -print0 | xargs -0 sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" name="\1">\2</item>#g'
  find $LIBRES -path '*/layout*' -name '*.xml' -print0 | xargs -0 sed -i -e 's#"@id/#"@+id/#g'
  touch $T/lib-res.done
fi

# 3. the packages of the libraries that have resources
packages=""
for dir in $T/aar-unpacked/*; do
  [ -d "$dir/res" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages="$packages${packages:+:}$p"
done

# 4. aapt: R for the app and each library package, and the resources apk
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -S src/main/res -S $LIBRES -A src/main/assets -I $FRAMEWORK \
  --extra-packages "$packages" -J $T/generated-sources/r -F $T/resources.ap_

# 5. Robolectric's binary resources
ROOT=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$LIBRES
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.app.academic.writer
PROPS
