#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aars onto the class path (their classes.jar and
# libs/*.jar unpacked into target/classes, test-only ones into target/test-classes), then links
# src/main/res with every AAR's res/ through Debian's aapt into the R classes and the resources
# apk that Robolectric loads. Skipped when nothing changed since the last run.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars
unpacked=$aars/unpacked
stamp=$target/aapt.stamp

if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $aars/main $aars/test build/android.sh -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0
fi

rm -rf "$unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes"

# unpack AAR $1 and its jars into class folder $2
unpack() {
  local aar=$1 classes=$2 dir=$unpacked/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$classes" >/dev/null 2>&1 || true
  done
  return 0
}
for aar in "$aars"/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$aars"/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

# aapt v1 reads less than aapt2: rewrite what it rejects in each AAR's res/
res_args=()
packages=()
for dir in "$unpacked"/*/; do
  res=$dir/res
  [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
  find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
      s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
      s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
    ' {} +
  find "$res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res_args+=(-S "$res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

gen=$target/generated-sources/aapt
rm -rf "$gen"
mkdir -p "$gen"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J "$gen" -F "$target/resources.ap_"
touch "$stamp"
