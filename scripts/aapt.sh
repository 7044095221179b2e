#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied to target/aars,
# puts their classes on the class path (target/classes) and runs Debian's aapt once over the app's
# resources and every AAR's: R for de.miritra.picapica and each library package, and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res_args=() pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && jar xf "$OLDPWD/$j")
    done
    # this aapt knows no <id name=".."/> tag of newer AARs: the same as <item type="id" name=".."/>
    [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    # ids that layouts name before they define them: declared up front, as later aapt versions do
    if [ -d "$dir/res" ]; then
      ids=$({ grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" || true; } | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#')
      if [ -n "$ids" ]; then mkdir -p "$dir/res/values"; printf '<resources>\n%s\n</resources>\n' "$ids" > "$dir/res/values/ids_declared.xml"; fi
    fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
rm -rf "$T/classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
