#!/usr/bin/env bash
# Stand-in for the device's storage: the app writes to /mnt/sdcard/TalkingBae/ and its ffmpeg
# commands read /storage/emulated/0/TalkingBae/, one folder on a device. This lays out that folder
# on this machine, with /mnt/sdcard a link to /storage/emulated/0.
set -eu
mkdir -p /storage/emulated/0/TalkingBae
if [ ! -e /mnt/sdcard ]; then
  mkdir -p /mnt
  ln -s /storage/emulated/0 /mnt/sdcard
fi
