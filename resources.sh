#!/usr/bin/env bash
# Build step run by Maven (initialize): puts the classes of the unpacked AARs (target/aar) on the
# class path (target/classes), links the app's resources with theirs through Debian's aapt into
# target/resources.ap_, writes R.java for the app and every library package, and points
# Robolectric at the result.
set -euo pipefail
T=${1:-target}
mkdir -p $T/classes $T/generated-sources/r
res=() pkgs=()
for f in $T/aar/*.aar; do
  d=${f%.aar}/
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    # aapt 1 takes no forward @id, no <id/> tag and no <id/> tags nor an attribute named twice in one declare-styleable
    [ -f "$d"res/values/values.xml ] && python3 - "$d"res/values/values.xml <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
s = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
def dedupe(m):
    seen = set(); out = []
    for line in m.group(0).split('\n'):
        a = re.match(r'\s*<attr name="([^"]*)"\s*/>\s*$', line)
        if a and a.group(1) in seen: continue
        if a: seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)
s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
s = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', s)
open(p, 'w').write(s)
PY
    [ -d "$d"res ] && find "$d"res -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && res+=(-S "${d}res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ -f "$d"R.txt ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.weltetec.info
EOF
