#!/bin/bash
set -eo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { apt-get update && apt-get install -y aapt android-framework-res; }
rm -rf target && mkdir -p target/gen
mvn -B -ntp -q dependency:copy-dependencies -DincludeTypes=aar
res=() packages=()
for aar in target/dependency/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d $dir
    unzip -qo $dir/classes.jar -d target/classes
    [ -d $dir/res ] && res+=(-S $dir/res)
    packages+=($(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I $FRAMEWORK \
    -J target/gen -F target/flashlight.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d target/classes $(find target/gen -name R.java)
mvn -B -ntp test
