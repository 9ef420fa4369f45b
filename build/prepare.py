#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aars
(their classes.jar into target/classes, or target/test-classes for the test-only ones), adjusts
each library's res/ so that Debian's aapt (v1) links it, runs aapt over the app's and the
libraries' resources into R classes and one resources file, and points Robolectric at it."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(base, 'target')
gen = os.path.join(target, 'generated-sources', 'r')
libres, packages = [], ['androidx.media', 'com.bytedance.sdk.openadsdk']


def fix_values(path):
    text = open(path, encoding='utf-8').read()
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(1)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            return re.sub(r'\s+format="[^"]*"', '', a.group(0), count=1) if name.startswith('android:') else a.group(0)

        return re.sub(r'<attr\b([^>]*?)(/>|>.*?</attr>)', attr, m.group(0), flags=re.S)

    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    open(path, 'w', encoding='utf-8').write(text)


for kind, classes in (('main', 'classes'), ('test', 'test-classes')):
    for aar in sorted(glob.glob(os.path.join(target, 'aars', kind, '*.aar'))):
        out = aar[:-4]
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for root, _, files in os.walk(os.path.join(out, 'res')):
                for f in files:
                    if f.startswith('$'):
                        os.remove(os.path.join(root, f))
                    elif os.path.basename(root).startswith('values') and f.endswith('.xml'):
                        fix_values(os.path.join(root, f))
        jar = os.path.join(out, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(os.path.join(target, classes))
        if kind == 'main' and os.path.isdir(os.path.join(out, 'res')):
            libres.append(os.path.join(out, 'res'))
            rtxt = os.path.join(out, 'R.txt')
            if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
                manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

os.makedirs(gen, exist_ok=True)
os.makedirs(os.path.join(target, 'tmp'), exist_ok=True)
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
       '-S', os.path.join(base, 'src/main/res')]
for res in libres:
    cmd += ['-S', res]
cmd += ['--auto-add-overlay', '--extra-packages', ':'.join(sorted(set(packages))),
        '-I', '/usr/share/android-framework-res/framework-res.apk',
        '-A', os.path.join(base, 'src/main/assets'), '-F', apk]
subprocess.run(cmd, check=True)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=telbetix.youquge.reader\n'
            % (apk, os.path.join(base, 'src/main/AndroidManifest.xml')))
