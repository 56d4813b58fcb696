# Writes values for the framework names that android-all (API 35) has and Debian's framework-res.apk (API 29) lacks,
# each <public> at its real id with a dummy value, so AARs built for newer SDKs link (a stand-in framework apk).
import re, subprocess, sys
jar, dump, out = sys.argv[1:4]
have = set(re.findall(r'resource 0x01\w+ (\w+/\w+)', open(dump).read()))
dummy = {'attr': '<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
         'color': '<color name="%s">#0000</color>', 'dimen': '<dimen name="%s">0dp</dimen>',
         'string': '<string name="%s"></string>', 'style': '<style name="%s"/>', 'id': '<item type="id" name="%s"/>',
         'integer': '<integer name="%s">0</integer>', 'bool': '<bool name="%s">false</bool>',
         'drawable': '<drawable name="%s">#0000</drawable>'}
lines = ['<resources>']
for t, fmt in dummy.items():
    txt = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$' + t], capture_output=True, text=True).stdout
    for name, val in re.findall(r'public static final int (\w+) = (\d+);', txt):
        if t + '/' + name not in have:
            lines.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, name, int(val)))
            lines.append(fmt % name)
lines.append('</resources>')
open(out, 'w').write('\n'.join(lines))
