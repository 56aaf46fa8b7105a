"""Android build steps that Maven lacks: unpacks the AARs onto the class path, makes their resources
readable by Debian's aapt v1 (API 29), then builds R and the resource package that Robolectric reads."""
import glob, os, re, shutil, subprocess, zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP = 'com.mirezo.preparation'

shutil.rmtree(T + '/aarx', ignore_errors=True)
libs = []
for kind, dest in (('main', T + '/classes'), ('test', T + '/test-classes')):
    for aar in sorted(glob.glob(T + '/aar/%s/*.aar' % kind)):
        d = T + '/aarx/' + os.path.basename(aar)[:-4]
        zipfile.ZipFile(aar).extractall(d)
        for jar in [d + '/classes.jar'] + glob.glob(d + '/libs/*.jar'):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF/')])
        if kind == 'main' and os.path.isdir(d + '/res'):
            libs.append(d)

# The attributes that API 29's framework knows
dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
known = set(re.findall(r' android:attr/(\w+):', dump))

macros = {}
for d in libs:
    for f in glob.glob(d + '/res/values*/*.xml'):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[name] = value.strip()


def fix(text, values):
    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    # A missing attribute inside a styleable stays as an app attribute, so that its R field remains
    text = re.sub(r'<attr [^>]*?name="android:(\w+)"[^>]*?/>',
                  lambda m: '<attr name="%s"/>' % ('android:' + m.group(1) if m.group(1) in known
                                                   else 'aaptcompat_android_' + m.group(1)), text)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', text)
    if values:
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    else:
        text = text.replace('"@id/', '"@+id/')
    return text


compat = set()
for d in libs:
    for folder in glob.glob(d + '/res/*'):
        v = re.search(r'-v(\d+)', folder)
        if v and int(v.group(1)) >= 30:
            shutil.rmtree(folder)
            continue
        for f in glob.glob(folder + '/*.xml'):
            text = open(f).read()
            compat.update(re.findall(r'aaptcompat_android_(\w+)', fix(text, True)))
            open(f, 'w').write(fix(text, '/values' in folder))
os.makedirs(T + '/aarx/compat/res/values', exist_ok=True)
open(T + '/aarx/compat/res/values/attrs.xml', 'w').write(
    '<resources>%s</resources>' % ''.join('<attr name="aaptcompat_android_%s" format="float"/>' % a for a in compat))

out = T + '/generated-sources/r'
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK,
       '-S', 'src/main/res']
for d in libs + [T + '/aarx/compat']:
    cmd += ['-S', d + '/res']
subprocess.run(cmd + ['-A', 'src/main/assets', '-J', out, '-F', T + '/resources.ap_'], check=True)

# Library code reads its own R classes: each extends the app's, whose inner classes are made open
r = out + '/' + APP.replace('.', '/') + '/R.java'
text = open(r).read().replace('public static final class', 'public static class')
open(r, 'w').write(text.replace('aaptcompat_android_', 'android_'))
types = set(re.findall(r'public static class (\w+)', text))
for d in libs:
    rtxt = d + '/R.txt'
    if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
        continue
    pkg = re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1)
    used = sorted(set(line.split()[1] for line in open(rtxt) if line.strip()) & types)
    os.makedirs(out + '/' + pkg.replace('.', '/'), exist_ok=True)
    open(out + '/' + pkg.replace('.', '/') + '/R.java', 'w').write(
        'package %s;\npublic final class R {\n%s}\n' % (pkg, ''.join(
            '  public static class %s extends %s.R.%s {}\n' % (t, APP, t) for t in used)))
