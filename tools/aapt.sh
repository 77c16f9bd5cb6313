#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (pom.xml). Reads <build>/aars/{main,test}.txt,
# the ':'-separated AAR paths that maven-dependency-plugin lists, and makes:
#   <build>/classes, <build>/test-classes   the AARs' classes.jar and libs/*.jar, unpacked
#   <build>/generated-sources/aapt          R.java of the app and of each AAR's package
#   <build>/aapt/resources.ap_              the resources apk that Robolectric loads
set -euo pipefail
shopt -s nullglob

build=$1 manifest=$2 appres=$3 jar=$4
framework=${5:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$framework" ]; then
  echo "aapt.sh: needs apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

out=$build/aapt
gen=$build/generated-sources/aapt
rm -rf "$out" "$gen" "$build/aars/main" "$build/aars/test"
mkdir -p "$out/assets" "$gen" "$build/classes" "$build/test-classes"

if command -v unzip >/dev/null 2>&1; then
  extract() { unzip -q -o "$1" -d "$2"; }
else
  extract() { (cd "$2" && "$jar" xf "$1"); }
fi

# unpack SCOPE DEST: each AAR of the list to <build>/aars/SCOPE/<name>/, its jars into DEST
unpack() {
  local scope=$1 dest=$2 aar dir j
  IFS=: read -r -a aars <"$build/aars/$scope.txt" || true
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    dir=$build/aars/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    extract "$aar" "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do extract "$j" "$dest"; done
    echo "$dir"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
unpack main "$build/classes" >"$build/aars/main.dirs"
unpack test "$build/test-classes" >/dev/null

res_args=(-S "$appres")   # the app's resources first: the first -S wins
pkgs=()
while read -r dir; do
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -z "$pkg" ] || pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects the <id .../> shorthand
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -e 's#<id #<item type="id" #g' -e 's#</id>#</item>#g' {} +
    res_args+=(-S "$dir/res")
  fi
done < <(sort "$build/aars/main.dirs")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${res_args[@]}" -A "$out/assets" \
  -J "$gen" -F "$out/resources.ap_" --extra-packages "$extra"
