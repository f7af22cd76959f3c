/*
 * Stand-in for the app's backend service (the REST API under /mobile/), written from the client's
 * code. This file draws the files the service sends: the ID card image and the EOB and benefit
 * summary PDFs, each from the member's or claim's data.
 */
package com.melrevan.stubs.backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Documents {
    private static final int LINES_PER_PAGE = 50;

    private Documents() {
    }

    /** The Explanation of Benefits of a processed claim. */
    static byte[] eob(Seed.Person person, Seed.Claim claim, Service service) {
        Seed.Family family = person.family;
        List<String> lines = new ArrayList<>(List.of(
                "Group: " + family.groupNumber + " " + family.group.groupName,
                "Employee: " + family.employee().fullName() + "    Member ID: " + family.memberId(),
                "Patient: " + person.fullName() + " (" + person.memberCode + ")",
                "Claim: " + claim.claimNumber + "    Type: " + claim.claimType + "    Provider: " + claim.providerName,
                "",
                "Date        Code    Billed    Allowed    Deductible   Copay    Paid    You may owe"));
        double owe = 0;
        for (Seed.Line line : claim.lines) {
            Service.Amounts a = new Service.Amounts(claim, line);
            owe += a.mayOwe;
            lines.add(String.format(Locale.US, "%s  %-6s %9.2f %10.2f %12.2f %8.2f %8.2f %10.2f  %s", line.dateOfService,
                    line.codeBilled, line.billedAmount, a.allowed, a.deductible, a.coPay, a.paid, a.mayOwe, String.join(",", line.remarkCodes)));
        }
        lines.add("");
        lines.add(String.format(Locale.US, "Total billed %.2f    Plan paid %.2f    You may owe %.2f",
                Service.totalCharges(claim), Service.paidTotal(claim), Service.round(owe)));
        if (claim.payment != null) {
            lines.add("Payment " + claim.payment.paymentNumber + " to " + claim.payment.payeeName + " on " + claim.payment.paymentDate);
        }
        for (Seed.Line line : claim.lines) {
            for (String code : line.remarkCodes) {
                lines.add("Remark " + code + ": " + service.seed.remarkCodes.get(code));
            }
        }
        return pdf("Explanation of Benefits - Claim " + claim.claimNumber, lines);
    }

    /** The plan summary of the member's group. */
    static byte[] benefitSummary(Seed.Person member, Seed.Contact contact) {
        Seed.Group group = member.family.group;
        List<String> lines = new ArrayList<>(List.of(
                "Group: " + group.groupNumber + " " + group.groupName,
                "Plan: " + group.planNumber + "    Plan year: " + group.planYearStartDate + " to " + group.planYearEndDate,
                "Prepared for: " + member.fullName() + "    Member ID: " + member.family.memberId() + "-" + member.memberCode,
                ""));
        for (Seed.AccumulatorPlan plan : group.accumulators) {
            lines.add(String.format(Locale.US, "%s deductible: %.2f individual / %.2f family", plan.name,
                    plan.individualDeductible, plan.familyDeductible));
            lines.add(String.format(Locale.US, "%s out-of-pocket maximum: %.2f individual / %.2f family", plan.name,
                    plan.individualOutOfPocket, plan.familyOutOfPocket));
        }
        lines.add("");
        lines.addAll(group.benefits);
        lines.add("");
        for (Map<String, String> phone : contact.phoneNumbers) {
            lines.add("Questions: " + phone.get("number") + " (" + phone.get("description") + ")");
        }
        return pdf("Summary of Benefits - " + group.groupName, lines);
    }

    /**
     * The card at 300 DPI, front above back, each side turned a quarter left: the client cuts the
     * image at half its height and turns each half a quarter right.
     */
    static byte[] idCard(Seed.Person member, Seed.Contact contact) {
        Seed.Family family = member.family;
        Seed.Group group = family.group;
        List<String> front = new ArrayList<>(List.of(
                member.fullName(),
                "Member ID  " + family.memberId() + "-" + member.memberCode.toUpperCase(Locale.ROOT),
                "Group  " + group.groupNumber + "    Plan  " + group.planNumber,
                "Effective  " + group.planYearStartDate));
        front.addAll(group.benefits.subList(0, Math.min(3, group.benefits.size())));
        List<String> back = new ArrayList<>();
        for (Map<String, String> phone : contact.phoneNumbers) {
            back.add(phone.get("description") + ": " + phone.get("number"));
        }
        for (Map<String, String> address : contact.addresses) {
            back.add(address.get("description") + ": " + address.get("addressee"));
            back.add("    " + address.get("streetAddress1") + ", " + address.get("city") + " " + address.get("state") + " " + address.get("zipCode"));
        }
        back.add("Employee: " + family.employee().fullName());
        BufferedImage image = new BufferedImage(638, 2024, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.drawImage(turnedLeft(side(group.groupName, new Color(0x1F4E79), front)), 0, 0, null);
        g.drawImage(turnedLeft(side("Member Services", new Color(0x44546A), back)), 0, 1012, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One side of the card, 3.375 x 2.125 inches at 300 DPI: a coloured title band over the lines. */
    private static BufferedImage side(String title, Color band, List<String> lines) {
        BufferedImage card = new BufferedImage(1012, 638, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = card.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 1012, 638);
        g.setColor(band);
        g.fillRect(0, 0, 1012, 110);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        g.drawString(title, 40, 75);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 30));
        int y = 170;
        for (String line : lines) {
            g.drawString(line, 40, y);
            y += 54;
        }
        g.dispose();
        return card;
    }

    private static BufferedImage turnedLeft(BufferedImage card) {
        BufferedImage turned = new BufferedImage(card.getHeight(), card.getWidth(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = turned.createGraphics();
        g.translate(0, card.getWidth());
        g.rotate(-Math.PI / 2);
        g.drawImage(card, 0, 0, null);
        g.dispose();
        return turned;
    }

    /** A plain PDF 1.4 of Letter pages: the title, then the lines in Courier, 50 to a page. */
    static byte[] pdf(String title, List<String> lines) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>");
        StringBuilder kids = new StringBuilder();
        for (int first = 0; first == 0 || first < lines.size(); first += LINES_PER_PAGE) {
            StringBuilder text = new StringBuilder("BT /F2 14 Tf 50 750 Td (" + escape(title) + ") Tj /F1 9 Tf 13 TL T* T*");
            for (String line : lines.subList(first, Math.min(lines.size(), first + LINES_PER_PAGE))) {
                text.append(" (").append(escape(line)).append(") Tj T*");
            }
            text.append(" ET");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents " + (objects.size()) + " 0 R"
                    + " /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + (objects.size() - 4) / 2 + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** PDF string escapes; characters outside Latin-1 become '?', so one char is one byte. */
    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                out.append('\\');
            }
            out.append(c < 256 ? c : '?');
        }
        return out.toString();
    }
}
